precision mediump float;
uniform sampler2D u_Texture;
uniform sampler2D u_Texture1;
uniform sampler2D u_Texture2;
uniform vec4 u_Color;
varying vec2 v_TexCoord;
varying vec2 v_TexCoord1;
varying vec2 v_TexCoord2;
varying float v_Light;

void main() {
	vec4 base = texture2D(u_Texture, v_TexCoord);
	vec3 reflejo = texture2D(u_Texture1, v_TexCoord1).rgb;
	vec3 sombra = texture2D(u_Texture2, v_TexCoord2).rgb;
	gl_FragColor = vec4((base.rgb * v_Light + reflejo * 0.25) * sombra, base.a) * u_Color;
}
