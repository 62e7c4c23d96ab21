/*
 * Supplies the request headers for credentialed web loads, built from the build environment and
 * the repository's current user.
 */
package com.dornevo.investor.nui.setting.web

import com.dornevo.investor.nui.base.RepoViewModel
import com.dornevo.investor.repository.AllocationRepository
import com.dornevo.investor.util2.BuildEnvironment

class WebViewModel(override val repo: AllocationRepository) : RepoViewModel(repo) {
    /**
     * Rebuilt on every access, so the user id and username are current; a missing username is sent
     * as an empty string.
     */
    val headers: Map<String, String>
        get() = mapOf(
            Pair("Accept-Language", BuildEnvironment.language),
            Pair("Mobile-App-Version", "2.157"),
            Pair("Mobile-App-Build", "275"),
            Pair("Mobile-App-OS", "Android"),
            Pair("Mobile-App-Bundle-ID", "com.dornevo.dornevo"),
            Pair("Authorization", "bearer ${repo.getUserId()}"),
            Pair("username", repo.getCurrentUser().username ?: "")
        )
}
