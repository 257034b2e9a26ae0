package com.velralin.fidelity.view.home.v2

import app.club.ui.ClubAccessFragment

/**
 * The loyalty home tab is the club access router: members land on the points summary, everyone
 * else on the introduction.
 */
typealias FidelityFragmentV2 = ClubAccessFragment
