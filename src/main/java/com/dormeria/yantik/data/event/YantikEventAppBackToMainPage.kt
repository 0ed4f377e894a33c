package com.dormeria.yantik.data.event

/**
 * Posted to close every page above the main page (logout, crash restart).
 */
class YantikEventAppBackToMainPage
