/*
 * Lists the integer flags that tell read events apart; the annotation marks Int parameters that
 * should hold one of these flags and is kept at runtime.
 */
package cn.dalletia.read.sdk.callback

@Retention(AnnotationRetention.RUNTIME)
annotation class ReadEventType {
    companion object {
        const val GO_BOOK_DETAIL = 0
        const val REWARD_AD_IS_COMPLETE = 1
        const val OPEN_READ_BEFORE_SET_CONTENT_VIEW = 2
        const val OPEN_READ = 3
        const val FINISH_READ = 4
        const val ADD_SHELF = 5
        const val SAVE_READ = 6
        const val CLICK_HOME_FREE_FLOATING = 7
        const val REWARD_AD_IS_CLOSE = 8
        const val READ_SWITCH_SOURCE = 9
        const val READ_TRACK_EVENT = 10
        const val READ_EARN_REWARDS_EVENT = 11
        const val READ_NEED_LOGIN = 12
        const val READ_NEED_RECHARGE = 13
        const val READ_CHAPTER_COUNT_REPORT = 14
        const val READ_CHAPTER_COUNT_CHANGED = 15
        const val READ_LAST_CHAPTER = 16
        const val LISTEN_UNABLE_TO_OPEN = 17

        /**
         * The values run from 0 to 18 with no gaps, so a new type needs a fresh number for hosts
         * to tell events apart.
         */
        const val ADD_REPLACE_CONTENT = 18
    }
}
