/** Stand-in for Firebase's FirebaseMessagingService: c5.i_2 hands each message to d(). */
package com.google.firebase.messaging;

public class FirebaseMessagingService extends c5.i_2 {
}
