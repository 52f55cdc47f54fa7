/*
 * Builds and checks the SQLite schema for messaging storage: three tables, conversations, messages
 * and message_attachments, linked by cascading foreign keys. createOpenDelegate supplies a
 * RoomOpenDelegate with three jobs. It creates the tables on a fresh database, turns on foreign
 * key enforcement on each open, and on validation compares the expected layout of every table with
 * what the connection reports. createInvalidationTracker and clearAllTables name the same three
 * tables, so change notifications and wipes cover the whole schema. The DAO is built once, lazily,
 * and handed out by messagingDao.
 */
package com.obrenex.core.messaging

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

/**
 * Has a no-argument constructor; all setup runs through the overridden hooks below.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class MessagingDatabase_Impl() : MessagingDatabase() {
  /**
   * Created on the first messagingDao() call and reused after that. Kotlin's default lazy is
   * synchronized, so concurrent first calls still share one MessagingDao_Impl, which is given this
   * database.
   */
  private val _messagingDao: Lazy<MessagingDao> = lazy {
    MessagingDao_Impl(this)
  }


  /**
   * Returns a new delegate on each call. The 1 is the schema version. The first hash string is the
   * same one createAllTables writes into room_master_table, so the stored value and the delegate
   * match.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "6efd017288ee97dbf159a220538ac6d3", "e5d910e588f1117ae80406899060932a") {
      // Every statement uses IF NOT EXISTS, so running it against a database that already holds
      // some of these objects does not fail. Tables are created parent first: conversations, then
      // messages, which references it, then message_attachments, which references messages.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `conversations` (`id` TEXT NOT NULL, `participant_one_id` TEXT NOT NULL, `participant_one_name` TEXT NOT NULL, `participant_one_avatar` TEXT, `participant_one_coach` INTEGER NOT NULL, `participant_two_id` TEXT NOT NULL, `participant_two_name` TEXT NOT NULL, `participant_two_avatar` TEXT, `participant_two_coach` INTEGER NOT NULL, `last_preview` TEXT, `updated_at` INTEGER NOT NULL, `unread_for_one` INTEGER NOT NULL, `unread_for_two` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_conversations_participant_one_id` ON `conversations` (`participant_one_id`)")
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_conversations_participant_two_id` ON `conversations` (`participant_two_id`)")
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `messages` (`id` TEXT NOT NULL, `conversation_id` TEXT NOT NULL, `sender_account_id` TEXT NOT NULL, `body` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `delivery` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`conversation_id`) REFERENCES `conversations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_messages_conversation_id` ON `messages` (`conversation_id`)")
        // Composite index with conversation_id first, then created_at, both ascending; validation
        // expects exactly this column order.
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_messages_conversation_id_created_at` ON `messages` (`conversation_id`, `created_at`)")
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `message_attachments` (`id` TEXT NOT NULL, `message_id` TEXT NOT NULL, `type` TEXT NOT NULL, `local_uri` TEXT, `title` TEXT NOT NULL, `subtitle` TEXT, `duration_millis` INTEGER, `reference_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`message_id`) REFERENCES `messages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_message_attachments_message_id` ON `message_attachments` (`message_id`)")
        // Records the schema hash in the row with id 42. INSERT OR REPLACE keeps a single row
        // however often this runs.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6efd017288ee97dbf159a220538ac6d3')")
      }

      // Drops the three tables by name; room_master_table is left in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `conversations`")
        connection.execSQL("DROP TABLE IF EXISTS `messages`")
        connection.execSQL("DROP TABLE IF EXISTS `message_attachments`")
      }

      // Nothing extra runs after first creation.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration; the helper removes FTS sync triggers, and this schema declares
      // no FTS or shadow tables.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // No step follows a migration.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks tables one at a time, in the order conversations, messages, message_attachments.
      // For each it builds the expected TableInfo and compares it with read(connection, name). The
      // first mismatch returns an invalid result naming the entity class with Expected and Found
      // descriptions, and later tables are not checked. The result is valid with no message only
      // when all three match.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsConversations: MutableMap<String, TableInfo.Column> =
            LinkedHashMap<String, TableInfo.Column>()
        // In each Column, the third argument marks NOT NULL and the fourth is the primary-key
        // position: 1 for id, 0 for every other column. Nullable columns such as
        // participant_one_avatar pass false.
        _columnsConversations.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsConversations.put("participant_one_id",
            TableInfo.Column("participant_one_id", "TEXT", true, 0, null, 1))
        _columnsConversations.put("participant_one_name",
            TableInfo.Column("participant_one_name", "TEXT", true, 0, null, 1))
        _columnsConversations.put("participant_one_avatar",
            TableInfo.Column("participant_one_avatar", "TEXT", false, 0, null, 1))
        _columnsConversations.put("participant_one_coach",
            TableInfo.Column("participant_one_coach", "INTEGER", true, 0, null, 1))
        _columnsConversations.put("participant_two_id",
            TableInfo.Column("participant_two_id", "TEXT", true, 0, null, 1))
        _columnsConversations.put("participant_two_name",
            TableInfo.Column("participant_two_name", "TEXT", true, 0, null, 1))
        _columnsConversations.put("participant_two_avatar",
            TableInfo.Column("participant_two_avatar", "TEXT", false, 0, null, 1))
        _columnsConversations.put("participant_two_coach",
            TableInfo.Column("participant_two_coach", "INTEGER", true, 0, null, 1))
        _columnsConversations.put("last_preview",
            TableInfo.Column("last_preview", "TEXT", false, 0, null, 1))
        _columnsConversations.put("updated_at",
            TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1))
        _columnsConversations.put("unread_for_one",
            TableInfo.Column("unread_for_one", "INTEGER", true, 0, null, 1))
        _columnsConversations.put("unread_for_two",
            TableInfo.Column("unread_for_two", "INTEGER", true, 0, null, 1))
        // conversations references no other table, so its foreign key set stays empty.
        val _foreignKeysConversations: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf<TableInfo.ForeignKey>()
        val _indicesConversations: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        _indicesConversations.add(TableInfo.Index("index_conversations_participant_one_id", false,
            listOf("participant_one_id"), listOf("ASC")))
        _indicesConversations.add(TableInfo.Index("index_conversations_participant_two_id", false,
            listOf("participant_two_id"), listOf("ASC")))
        val _infoConversations: TableInfo = TableInfo("conversations", _columnsConversations,
            _foreignKeysConversations, _indicesConversations)
        // Reads the live layout of the table from the connection. The comparison uses
        // TableInfo.equals, so a differing column, foreign key or index makes validation fail.
        val _existingConversations: TableInfo = read(connection, "conversations")
        if (!_infoConversations.equals(_existingConversations)) {
          return ValidationResult(false, """
              |conversations(com.obrenex.core.messaging.ConversationEntity).
              | Expected:
              |""".trimMargin() + _infoConversations + """
              |
              | Found:
              |""".trimMargin() + _existingConversations)
        }
        val _columnsMessages: MutableMap<String, TableInfo.Column> =
            LinkedHashMap<String, TableInfo.Column>()
        _columnsMessages.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsMessages.put("conversation_id",
            TableInfo.Column("conversation_id", "TEXT", true, 0, null, 1))
        _columnsMessages.put("sender_account_id",
            TableInfo.Column("sender_account_id", "TEXT", true, 0, null, 1))
        _columnsMessages.put("body", TableInfo.Column("body", "TEXT", true, 0, null, 1))
        _columnsMessages.put("created_at",
            TableInfo.Column("created_at", "INTEGER", true, 0, null, 1))
        _columnsMessages.put("delivery", TableInfo.Column("delivery", "TEXT", true, 0, null, 1))
        val _foreignKeysMessages: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf<TableInfo.ForeignKey>()
        // Arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns. They mirror the messages CREATE statement.
        _foreignKeysMessages.add(TableInfo.ForeignKey("conversations", "CASCADE", "NO ACTION",
            listOf("conversation_id"), listOf("id")))
        val _indicesMessages: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        _indicesMessages.add(TableInfo.Index("index_messages_conversation_id", false,
            listOf("conversation_id"), listOf("ASC")))
        // The column list and the order list run in parallel, so each of the two columns is
        // ascending.
        _indicesMessages.add(TableInfo.Index("index_messages_conversation_id_created_at", false,
            listOf("conversation_id", "created_at"), listOf("ASC", "ASC")))
        val _infoMessages: TableInfo = TableInfo("messages", _columnsMessages, _foreignKeysMessages,
            _indicesMessages)
        val _existingMessages: TableInfo = read(connection, "messages")
        if (!_infoMessages.equals(_existingMessages)) {
          return ValidationResult(false, """
              |messages(com.obrenex.core.messaging.MessageEntity).
              | Expected:
              |""".trimMargin() + _infoMessages + """
              |
              | Found:
              |""".trimMargin() + _existingMessages)
        }
        val _columnsMessageAttachments: MutableMap<String, TableInfo.Column> =
            LinkedHashMap<String, TableInfo.Column>()
        _columnsMessageAttachments.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsMessageAttachments.put("message_id",
            TableInfo.Column("message_id", "TEXT", true, 0, null, 1))
        _columnsMessageAttachments.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsMessageAttachments.put("local_uri",
            TableInfo.Column("local_uri", "TEXT", false, 0, null, 1))
        _columnsMessageAttachments.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsMessageAttachments.put("subtitle",
            TableInfo.Column("subtitle", "TEXT", false, 0, null, 1))
        _columnsMessageAttachments.put("duration_millis",
            TableInfo.Column("duration_millis", "INTEGER", false, 0, null, 1))
        _columnsMessageAttachments.put("reference_id",
            TableInfo.Column("reference_id", "TEXT", false, 0, null, 1))
        val _foreignKeysMessageAttachments: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf<TableInfo.ForeignKey>()
        // Same shape as the messages foreign key: message_id references messages.id with cascading
        // delete.
        _foreignKeysMessageAttachments.add(TableInfo.ForeignKey("messages", "CASCADE", "NO ACTION",
            listOf("message_id"), listOf("id")))
        val _indicesMessageAttachments: MutableSet<TableInfo.Index> =
            mutableSetOf<TableInfo.Index>()
        _indicesMessageAttachments.add(TableInfo.Index("index_message_attachments_message_id",
            false, listOf("message_id"), listOf("ASC")))
        val _infoMessageAttachments: TableInfo = TableInfo("message_attachments",
            _columnsMessageAttachments, _foreignKeysMessageAttachments,
            _indicesMessageAttachments)
        val _existingMessageAttachments: TableInfo = read(connection, "message_attachments")
        if (!_infoMessageAttachments.equals(_existingMessageAttachments)) {
          return ValidationResult(false, """
              |message_attachments(com.obrenex.core.messaging.MessageAttachmentEntity).
              | Expected:
              |""".trimMargin() + _infoMessageAttachments + """
              |
              | Found:
              |""".trimMargin() + _existingMessageAttachments)
        }
        // Reached only after all three tables have matched.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * With no shadow tables or views, both maps stay empty. The tracker watches the three tables by
   * name, so observers are told when any of them changes.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "conversations", "messages",
        "message_attachments")
  }

  /**
   * Empties all three tables; the true flag tells the clear routine that the schema uses foreign
   * keys.
   */
  public override fun clearAllTables() {
    super.performClear(true, "conversations", "messages", "message_attachments")
  }

  /**
   * Maps the DAO interface to the converter classes that MessagingDao_Impl reports needing; it is
   * the only DAO listed.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(MessagingDao::class, MessagingDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are declared, so this method and createAutoMigrations both return
   * empty collections.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the single lazily built DAO held by the field above.
   */
  public override fun messagingDao(): MessagingDao = _messagingDao.value
}
