package app.main

/**
 * Known only as a type: MultiCallback has a constructor taking one (type 1) and no member of it is
 * used.
 */
class MainFragment
