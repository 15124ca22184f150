/*
 * Stand-in for the image picker library's image source choice (the "extra.image_provider" extra).
 */
package L0;

public enum a_2 {
    GALLERY
}
