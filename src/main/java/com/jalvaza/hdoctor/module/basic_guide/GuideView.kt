/*
 * Marker view contract for the guide screen that adds nothing to BaseView.
 */
package com.jalvaza.hdoctor.module.basic_guide

import lib.quasar.base.frame.BaseView

interface GuideView : BaseView
