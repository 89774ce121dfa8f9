/*
 * Empty FileProvider subclass that inherits all behavior unchanged.
 */
package com.example.fitness_mirror

import androidx.core.content.FileProvider

class MyFileProvider : FileProvider() {

}
