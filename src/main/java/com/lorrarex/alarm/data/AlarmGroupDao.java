package com.lorrarex.alarm.data;

import java.util.List;

import unnamed.Continuation;

/**
 * Groups are addressed by uid rather than row id. Alarms reference a group through their groupUid
 * column.
 */
public interface AlarmGroupDao {
    Object insert(AlarmGroupEntity alarmGroupEntity, Continuation continuation);

    Object update(AlarmGroupEntity alarmGroupEntity, Continuation continuation);

    Object delete(AlarmGroupEntity alarmGroupEntity, Continuation continuation);

    Object getAllSync(Continuation continuation);

    Object unassignAlarms(long groupUid, Continuation continuation);

    Object assignAlarms(List<Integer> alarmIds, long groupUid, Continuation continuation);

    Object setGroupEnabled(long groupUid, boolean enabled, Continuation continuation);
}
