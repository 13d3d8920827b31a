uniform mat4 u_MVPMatrix;
uniform mat3 u_NormalMatrix;
uniform vec2 u_Reflex;
uniform float u_ReflexScale;
attribute vec4 a_Position;
attribute vec3 a_Normal;
attribute vec2 a_TexCoord;
attribute vec2 a_TexCoord1;
attribute vec2 a_TexCoord2;
varying vec2 v_TexCoord;
varying vec2 v_TexCoord1;
varying vec2 v_TexCoord2;
varying float v_Light;

void main() {
	v_TexCoord = a_TexCoord;
	v_TexCoord1 = a_TexCoord1 * u_ReflexScale + u_Reflex;
	v_TexCoord2 = a_TexCoord2;
	vec3 n = normalize(u_NormalMatrix * a_Normal);
	v_Light = 0.65 + 0.35 * max(dot(n, vec3(0.0, 0.8, 0.6)), 0.0);
	gl_Position = u_MVPMatrix * vec4(a_Position.xyz, 1.0);
}
