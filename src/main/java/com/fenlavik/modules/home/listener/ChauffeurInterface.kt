/*
 * Callbacks for the two booking choices, bookWithChauffeur and bookWithFenlaVik.
 */
package com.fenlavik.modules.home.listener

interface ChauffeurInterface {
    fun bookWithChauffeur()

    fun bookWithFenlaVik()
}
