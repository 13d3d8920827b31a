uniform mat4 u_MVPMatrix;
uniform float u_Move;
attribute vec4 a_Position;
attribute vec2 a_TexCoord;
varying vec2 v_TexCoord;

void main() {
	v_TexCoord = a_TexCoord + vec2(u_Move, 0.0);
	gl_Position = u_MVPMatrix * vec4(a_Position.xyz, 1.0);
}
