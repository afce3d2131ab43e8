/*
 * Holds one app entry as a mutable Int logo, name and URL string.
 */
package com.client.Boxofficequiz

class MoreAppsModel(var app_logo: Int, var app_name: String, var app_url: String) {

}
