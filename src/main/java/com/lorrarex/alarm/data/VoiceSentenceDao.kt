package com.lorrarex.alarm.data

import androidx.lifecycle.LiveData

/**
 * Every method that takes a continuation is suspending. Its Object result is either the value or
 * the suspension marker.
 */
interface VoiceSentenceDao {
    fun getAll(): LiveData<List<VoiceSentenceEntity>>

    suspend fun getAllSync(): List<VoiceSentenceEntity>

    suspend fun getById(id: Int): VoiceSentenceEntity?

    suspend fun insert(sentence: VoiceSentenceEntity): Long

    suspend fun update(sentence: VoiceSentenceEntity)

    suspend fun delete(sentence: VoiceSentenceEntity)

    suspend fun count(): Int

    suspend fun getPresetKeys(): List<String>
}
