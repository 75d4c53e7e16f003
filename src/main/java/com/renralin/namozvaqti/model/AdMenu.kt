/*
 * Holds one menu entry with a title and link, built either with an Int icon or with an image URL;
 * whichever is not passed keeps its default of 0 or an empty string.
 */
package com.renralin.namozvaqti.model

class AdMenu {
    var title: String
    var appIcon: Int = 0
    val appLink: String
    var imageURL: String = ""
        /**
         * Only the constructors assign imageURL; outside code can only read it.
         */
        private set

    constructor(appIcon: Int, title: String, appLink: String) {
        this.appIcon = appIcon
        this.title = title
        this.appLink = appLink
    }

    constructor(title: String, appLink: String, imageURL: String) {
        this.title = title
        this.appLink = appLink
        this.imageURL = imageURL
    }
}
