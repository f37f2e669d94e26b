package com.alreza.basics.dialog;

import java.io.Serializable;

public abstract class BaseEvent implements Serializable{
}
