#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float u_size;
uniform vec3 u_outlineColorRGB;

void main() {
	float smoothing = 0.0625 / max(u_size, 0.01);
	float dist = texture2D(u_texture, v_texCoords).a;
	float fill = smoothstep(0.5 - smoothing, 0.5 + smoothing, dist);
	float outline = smoothstep(0.3 - smoothing, 0.3 + smoothing, dist);
	gl_FragColor = vec4(mix(u_outlineColorRGB, v_color.rgb, fill), outline * v_color.a);
}
