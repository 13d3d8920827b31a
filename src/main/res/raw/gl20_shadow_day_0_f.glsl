#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
uniform sampler2D u_Texture;
uniform sampler2D u_Texture1;
uniform vec4 u_Color;
varying vec2 v_TexCoord;
varying vec4 v_ShadowCoord;
varying float v_Light;

// 0.5 where the shadow map (unit 1, RGBA-packed depth) holds something nearer the light
float luz(vec3 s, vec2 o) {
	vec2 p = s.xy + o;
	if (s.z >= 1.0 || p.x < 0.0 || p.y < 0.0 || p.x > 1.0 || p.y > 1.0) return 1.0;
	float d = dot(texture2D(u_Texture1, p), vec4(1.0, 1.0 / 255.0, 1.0 / 65025.0, 1.0 / 16581375.0));
	return s.z - 0.003 > d ? 0.5 : 1.0;
}

void main() {
	vec3 s = v_ShadowCoord.xyz / v_ShadowCoord.w * 0.5 + 0.5;
	float sombra = luz(s, vec2(0.0));
	vec4 c = texture2D(u_Texture, v_TexCoord);
	gl_FragColor = vec4(c.rgb * sombra, c.a) * u_Color;
}
