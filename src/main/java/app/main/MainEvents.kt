package app.main

/**
 * Known only as a type: MultiCallback implements MainEvents.Listener, which declares nothing.
 */
class MainEvents {
    interface Listener
}
