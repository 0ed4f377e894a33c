package com.dormeria.yantik.data.event

//体验时长刷新
class YantikEventExperienceCard
