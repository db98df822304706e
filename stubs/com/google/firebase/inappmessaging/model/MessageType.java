// Stand-in for Firebase In-App Messaging's message types (not served): the app's messages name the
// modal one.
package com.google.firebase.inappmessaging.model;

public enum MessageType {
    MODAL
}
