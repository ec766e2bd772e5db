/*
 * Stand-in for Firebase Auth, which no registry here serves: anonymous sign-in only, no server.
 * One instance per process; there is no user until signInAnonymously() signs one in.
 */
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseUser internal constructor(val uid: String)

class AuthResult internal constructor()

class FirebaseAuth private constructor() {

    var currentUser: FirebaseUser? = null
        private set

    /** Always succeeds, leaving a signed-in user with a new unique uid. */
    fun signInAnonymously(): Task<AuthResult> {
        currentUser = FirebaseUser(UUID.randomUUID().toString())
        return Tasks.forResult(AuthResult())
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance() = instance
    }
}
