package com.lorrarex.alarm.data;

import unnamed.ContinuationHandle;
import unnamed.LiveQuery;

/**
 * Every method that takes a continuation is suspending. Its Object result is either the value or
 * the suspension marker.
 */
public interface VoiceSentenceDao {
   LiveQuery getAll();

   Object getAllSync(ContinuationHandle continuation);

   Object getById(int id, ContinuationHandle continuation);

   Object insert(VoiceSentenceEntity sentence, ContinuationHandle continuation);

   Object update(VoiceSentenceEntity sentence, ContinuationHandle continuation);

   Object delete(VoiceSentenceEntity sentence, ContinuationHandle continuation);

   Object count(ContinuationHandle continuation);

   Object getPresetKeys(ContinuationHandle continuation);
}
