package com.alreza.data.event;

import com.alreza.basics.dialog.BaseEvent;

/**
 * Asks the user screen to refresh and show the sign-in dialog.
 */
public class SignInEvent extends BaseEvent {
}
