uniform mat4 u_MVPMatrix;
uniform mat4 u_LightMatrix;
attribute vec4 a_Position;
attribute vec3 a_Normal;
attribute vec2 a_TexCoord;
varying vec2 v_TexCoord;
varying vec4 v_ShadowCoord;
varying float v_Light;

void main() {
	vec4 p = vec4(a_Position.xyz, 1.0);
	v_TexCoord = a_TexCoord;
	v_ShadowCoord = u_LightMatrix * p;
	// the light matrix's z row points the way the light travels
	vec3 alSol = -normalize(vec3(u_LightMatrix[0][2], u_LightMatrix[1][2], u_LightMatrix[2][2]));
	v_Light = 0.6 + 0.4 * max(dot(normalize(a_Normal), alSol), 0.0);
	gl_Position = u_MVPMatrix * p;
}
