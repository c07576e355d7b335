#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
// the batch's texture, drawn over the whole screen like the mask
uniform sampler2D u_texture;
// the painted mask: opaque where painted
uniform sampler2D u_mask;

void main() {
	vec4 color = v_color * texture2D(u_texture, v_texCoords);
	gl_FragColor = vec4(color.rgb, color.a * texture2D(u_mask, v_texCoords).a);
}
