/*
 * Stand-in for the image picker library's image source choice (the "extra.image_provider" extra).
 */
package com.github.drjacky.imagepicker.constant;

public enum ImageProvider {
    GALLERY
}
