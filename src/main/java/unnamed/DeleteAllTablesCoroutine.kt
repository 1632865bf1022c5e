package unnamed

/**
 * Coroutine that deletes the content of all [tableNames].
 */
class DeleteAllTablesCoroutine(
    private val deferForeignKeys: Boolean,
    private val tableNames: Array<String>
) {
    suspend fun run(db: PageRefresher) {
        if (deferForeignKeys) {
            // Foreign-key checks wait until commit, so the order of the deletes does not matter.
            GroupDaoHelper.execSql(db, "PRAGMA defer_foreign_keys = TRUE")
        }
        // Deletes the content of each table in turn.
        for (table in tableNames) {
            // Backquotes allow reserved words as table names.
            GroupDaoHelper.execSql(db, "DELETE FROM `$table`")
        }
    }
}
