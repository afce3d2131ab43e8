/*
 * Holds one movie entry as nullable strings, including numeric-looking values such as scores and
 * tickets and flags such as hint1_used, hint2_used and is_played, all kept as text. The empty
 * constructor leaves every field null. The full constructor sets all twelve fields in the order of
 * its parameters.
 */
package com.client.Boxofficequiz

class MovieNameModel {
    var id: String? = null
    var movie_name: String? = null
    var type: String? = null
    var level: String? = null
    var scores: String? = null
    var tickets: String? = null
    var hint1: String? = null
    var hint2: String? = null
    var year: String? = null
    var hint1_used: String? = null
    var hint2_used: String? = null
    var is_played: String? = null

    constructor() {}

    /**
     * All parameters are non-null, so an object built this way has no null fields until one is
     * reassigned.
     */
    constructor(
        id: String,
        movie_name: String,
        type: String,
        level: String,
        scores: String,
        tickets: String,
        hint1: String,
        hint2: String,
        year: String,
        hint1_used: String,
        hint2_used: String,
        is_played: String
    ) {
        this.id = id
        this.movie_name = movie_name
        this.type = type
        this.level = level
        this.scores = scores
        this.tickets = tickets
        this.hint1 = hint1
        this.hint2 = hint2
        this.year = year
        this.hint1_used = hint1_used
        this.hint2_used = hint2_used
        this.is_played = is_played
    }
}
