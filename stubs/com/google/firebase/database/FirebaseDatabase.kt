/*
 * Stand-in for the Firebase Realtime Database, which no registry here serves: one tree in memory
 * for the life of the process, shared by every reference, with value listeners.
 */
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.TreeMap

class FirebaseDatabase private constructor() {

    internal class Node(var value: Any? = null, val children: TreeMap<String, Node> = TreeMap())

    internal val root = Node()
    internal val listeners = mutableListOf<Pair<List<String>, ValueEventListener>>()
    private var lastPushTime = 0L

    val reference get() = DatabaseReference(this, emptyList())

    internal fun snapshot(path: List<String>): DataSnapshot {
        var node: Node? = root
        for (name in path) node = node?.children?.get(name)
        return DataSnapshot(node)
    }

    /** Keys sort in push order: the time in ms, moved on by one where a push comes in the same ms. */
    internal fun nextPushKey(): String {
        lastPushTime = maxOf(System.currentTimeMillis(), lastPushTime + 1)
        return "%015d".format(lastPushTime)
    }

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance() = instance
    }
}

class DatabaseReference internal constructor(
    private val database: FirebaseDatabase,
    private val path: List<String>
) {
    val key: String? get() = path.lastOrNull()

    fun child(pathString: String) = DatabaseReference(database, path + pathString)

    /** A child under a new key; nothing is written. */
    fun push() = child(database.nextPushKey())

    /** Replaces the node at this path, then hands each listener on it or an ancestor a snapshot. */
    fun setValue(value: Any?): Task<Void> {
        var node = database.root
        for (name in path) node = node.children.getOrPut(name) { FirebaseDatabase.Node() }
        node.value = value
        node.children.clear()
        for ((at, listener) in database.listeners.toList()) {
            if (path.take(at.size) == at) listener.onDataChange(database.snapshot(at))
        }
        return Tasks.forResult(null)
    }

    /** Registers the listener and hands it the current snapshot at once. */
    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        database.listeners += path to listener
        listener.onDataChange(database.snapshot(path))
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) {
        database.listeners.remove(path to listener)
    }
}

/** The node as it was when the snapshot was taken. */
class DataSnapshot internal constructor(node: FirebaseDatabase.Node?) {
    private val value = node?.value

    /** The direct children, in key order. */
    val children: Iterable<DataSnapshot> = node?.children?.values?.map { DataSnapshot(it) }.orEmpty()

    fun <T> getValue(valueType: Class<T>): T? = value?.let { valueType.cast(it) }
}

class DatabaseError(val message: String)

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}
