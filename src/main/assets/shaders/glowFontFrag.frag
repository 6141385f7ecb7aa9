#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float u_size;
uniform vec3 u_outlineColorRGB;
uniform vec3 u_glowColorRGB;

void main() {
	float smoothing = 0.0625 / max(u_size, 0.01);
	float dist = texture2D(u_texture, v_texCoords).a;
	float fill = smoothstep(0.5 - smoothing, 0.5 + smoothing, dist);
	float outline = smoothstep(0.35 - smoothing, 0.35 + smoothing, dist);
	float glow = smoothstep(0.1, 0.35, dist);
	vec3 rgb = mix(mix(u_glowColorRGB, u_outlineColorRGB, outline), v_color.rgb, fill);
	gl_FragColor = vec4(rgb, max(outline, glow * 0.6) * v_color.a);
}
