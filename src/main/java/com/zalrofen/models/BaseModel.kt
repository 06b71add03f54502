/*
 * Open base for models, with an optional id that defaults to null.
 */
package com.zalrofen.models

open class BaseModel(val id: Int? = null)
