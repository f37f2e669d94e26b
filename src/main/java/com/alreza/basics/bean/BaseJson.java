/*
 * Empty abstract base that makes every subclass Serializable.
 */
package com.alreza.basics.bean;

import java.io.Serializable;

public abstract class BaseJson implements Serializable{
}
