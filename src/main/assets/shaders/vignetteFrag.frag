#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform vec2 u_resolution;

void main() {
	vec4 color = texture2D(u_texture, v_texCoords) * v_color;
	float d = length(gl_FragCoord.xy / u_resolution - vec2(0.5));
	color.rgb *= mix(1.0, 1.0 - smoothstep(0.4, 0.8, d), 0.5);
	gl_FragColor = color;
}
