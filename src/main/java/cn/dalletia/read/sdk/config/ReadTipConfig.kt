package cn.dalletia.read.sdk.config

/** Tip slots of a page: 0 none, 1 chapter title, 2 time, 4 page, 5 total progress, 6 page and progress, 7 book name. */
object ReadTipConfig {
    var tipHeaderLeft = 1
    var tipHeaderMiddle = 0
    var tipHeaderRight = 0
    var tipFooterLeft = 6
    var tipFooterMiddle = 0
    var tipFooterRight = 0
}
