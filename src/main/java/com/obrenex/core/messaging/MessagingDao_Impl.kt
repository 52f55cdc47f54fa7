/*
 * Stores and reads messages, their attachments and two-party conversations in a Room database over
 * raw SQLite statements. Writes go through prepared insert and upsert adapters, each run inside a
 * write transaction. Reads bind arguments by position and map columns back into entities by
 * looking up column indexes by name. observeMessages builds message rows first, then loads all
 * their attachments in one batched IN query through fetchMessageAttachments and joins them in
 * memory by message id. The two observe methods return Flows that re-run their query when any
 * listed table changes.
 */
package com.obrenex.core.messaging

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Covers the unchecked casts and the underscore-prefixed local names used throughout the class.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class MessagingDao_Impl(
  private val db: RoomDatabase,
) : MessagingDao {
  /**
   * A duplicate message id makes INSERT OR ABORT fail the statement, so the error propagates to
   * the caller instead of replacing the stored message.
   */
  private val insertAdapterOfMessageEntity: EntityInsertAdapter<MessageEntity> = object :
      EntityInsertAdapter<MessageEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `messages` (`id`,`conversation_id`,`sender_account_id`,`body`,`created_at`,`delivery`) VALUES (?,?,?,?,?,?)"

    // Positions 1 to 6 follow the column list in createQuery exactly; reordering one without the
    // other silently stores values in the wrong columns.
    protected override fun bind(statement: SQLiteStatement, entity: MessageEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.conversationId)
      statement.bindText(3, entity.senderAccountId)
      statement.bindText(4, entity.body)
      statement.bindLong(5, entity.createdAt)
      statement.bindText(6, entity.delivery)
    }
  }

  /**
   * Same abort-on-conflict rule as messages; four of the eight columns accept NULL.
   */
  private val insertAdapterOfMessageAttachmentEntity: EntityInsertAdapter<MessageAttachmentEntity> =
      object : EntityInsertAdapter<MessageAttachmentEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `message_attachments` (`id`,`message_id`,`type`,`local_uri`,`title`,`subtitle`,`duration_millis`,`reference_id`) VALUES (?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: MessageAttachmentEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.messageId)
      statement.bindText(3, entity.type)
      // Each nullable property is read once into a local so the null check and the bind see the
      // same value, and a null becomes SQL NULL rather than text.
      val _tmpLocalUri: String? = entity.localUri
      if (_tmpLocalUri == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpLocalUri)
      }
      statement.bindText(5, entity.title)
      val _tmpSubtitle: String? = entity.subtitle
      if (_tmpSubtitle == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpSubtitle)
      }
      val _tmpDurationMillis: Long? = entity.durationMillis
      if (_tmpDurationMillis == null) {
        statement.bindNull(7)
      } else {
        statement.bindLong(7, _tmpDurationMillis)
      }
      val _tmpReferenceId: String? = entity.referenceId
      if (_tmpReferenceId == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmpReferenceId)
      }
    }
  }

  /**
   * Pairs a plain insert with an update keyed on id; the upsert adapter tries the insert first and
   * runs the update when the insert hits a uniqueness conflict.
   */
  private val upsertAdapterOfConversationEntity: EntityUpsertAdapter<ConversationEntity> = EntityUpsertAdapter<ConversationEntity>(
      object : EntityInsertAdapter<ConversationEntity>() {
        // No conflict clause here, so an existing id raises a constraint error, which is what lets
        // the upsert adapter switch to the update statement.
        protected override fun createQuery(): String =
            "INSERT INTO `conversations` (`id`,`participant_one_id`,`participant_one_name`,`participant_one_avatar`,`participant_one_coach`,`participant_two_id`,`participant_two_name`,`participant_two_avatar`,`participant_two_coach`,`last_preview`,`updated_at`,`unread_for_one`,`unread_for_two`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: ConversationEntity) {
          statement.bindText(1, entity.id)
          statement.bindText(2, entity.participantOneId)
          statement.bindText(3, entity.participantOneName)
          val _tmpParticipantOneAvatar: String? = entity.participantOneAvatar
          if (_tmpParticipantOneAvatar == null) {
            statement.bindNull(4)
          } else {
            statement.bindText(4, _tmpParticipantOneAvatar)
          }
          // Booleans are stored as integers, true as 1 and false as 0; reads map any nonzero value
          // back to true.
          val _tmp: Int = if (entity.participantOneCoach) 1 else 0
          statement.bindLong(5, _tmp.toLong())
          statement.bindText(6, entity.participantTwoId)
          statement.bindText(7, entity.participantTwoName)
          val _tmpParticipantTwoAvatar: String? = entity.participantTwoAvatar
          if (_tmpParticipantTwoAvatar == null) {
            statement.bindNull(8)
          } else {
            statement.bindText(8, _tmpParticipantTwoAvatar)
          }
          val _tmp_1: Int = if (entity.participantTwoCoach) 1 else 0
          statement.bindLong(9, _tmp_1.toLong())
          val _tmpLastPreview: String? = entity.lastPreview
          if (_tmpLastPreview == null) {
            statement.bindNull(10)
          } else {
            statement.bindText(10, _tmpLastPreview)
          }
          statement.bindLong(11, entity.updatedAt)
          // The unread counters are Ints widened to Long for binding; reads narrow them back with
          // toInt.
          statement.bindLong(12, entity.unreadForOne.toLong())
          statement.bindLong(13, entity.unreadForTwo.toLong())
        }
      },
      object : EntityDeleteOrUpdateAdapter<ConversationEntity>() {
        protected override fun createQuery(): String =
            "UPDATE `conversations` SET `id` = ?,`participant_one_id` = ?,`participant_one_name` = ?,`participant_one_avatar` = ?,`participant_one_coach` = ?,`participant_two_id` = ?,`participant_two_name` = ?,`participant_two_avatar` = ?,`participant_two_coach` = ?,`last_preview` = ?,`updated_at` = ?,`unread_for_one` = ?,`unread_for_two` = ? WHERE `id` = ?"

        // Binds the same 13 values as the insert, then the id again at position 14 for the WHERE
        // clause; id is therefore rewritten to its own value.
        protected override fun bind(statement: SQLiteStatement, entity: ConversationEntity) {
          statement.bindText(1, entity.id)
          statement.bindText(2, entity.participantOneId)
          statement.bindText(3, entity.participantOneName)
          val _tmpParticipantOneAvatar: String? = entity.participantOneAvatar
          if (_tmpParticipantOneAvatar == null) {
            statement.bindNull(4)
          } else {
            statement.bindText(4, _tmpParticipantOneAvatar)
          }
          val _tmp: Int = if (entity.participantOneCoach) 1 else 0
          statement.bindLong(5, _tmp.toLong())
          statement.bindText(6, entity.participantTwoId)
          statement.bindText(7, entity.participantTwoName)
          val _tmpParticipantTwoAvatar: String? = entity.participantTwoAvatar
          if (_tmpParticipantTwoAvatar == null) {
            statement.bindNull(8)
          } else {
            statement.bindText(8, _tmpParticipantTwoAvatar)
          }
          val _tmp_1: Int = if (entity.participantTwoCoach) 1 else 0
          statement.bindLong(9, _tmp_1.toLong())
          val _tmpLastPreview: String? = entity.lastPreview
          if (_tmpLastPreview == null) {
            statement.bindNull(10)
          } else {
            statement.bindText(10, _tmpLastPreview)
          }
          statement.bindLong(11, entity.updatedAt)
          statement.bindLong(12, entity.unreadForOne.toLong())
          statement.bindLong(13, entity.unreadForTwo.toLong())
          statement.bindText(14, entity.id)
        }
      }
  )

  /**
   * Runs as a write (not read-only) inside a transaction, so a failed insert leaves nothing
   * behind.
   */
  public override suspend fun putMessage(message: MessageEntity): Unit = performSuspending(db, false,
      true) { _connection ->
    insertAdapterOfMessageEntity.insert(_connection, message)
  }

  /**
   * All attachments go in within one transaction; an exception on any row propagates out of the
   * block, and an empty list writes nothing.
   */
  public override suspend fun putAttachments(attachments: List<MessageAttachmentEntity>): Unit =
      performSuspending(db, false, true) { _connection ->
    insertAdapterOfMessageAttachmentEntity.insert(_connection, attachments)
  }

  /**
   * Inserts a new conversation or overwrites every column of the existing row with the same id.
   */
  public override suspend fun putConversation(conversation: ConversationEntity): Unit =
      performSuspending(db, false, true) { _connection ->
    upsertAdapterOfConversationEntity.upsert(_connection, conversation)
  }

  /**
   * Matches the account on either participant slot and orders by updated_at descending, so the
   * most recently updated conversation comes first.
   */
  public override fun observeConversations(accountId: String): Flow<List<ConversationEntity>> {
    val _sql: String = "SELECT * FROM conversations WHERE participant_one_id = ? OR participant_two_id = ? ORDER BY updated_at DESC"
    // Only the conversations table is watched, so the query re-runs and emits a fresh list
    // whenever that table is written.
    return createFlow(db, false, arrayOf("conversations")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The same accountId is bound twice, once for each side of the OR.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, accountId)
        _argIndex = 2
        _stmt.bindText(_argIndex, accountId)
        // Indexes are resolved by name because SELECT * does not fix column order in the code; a
        // missing column throws rather than reading the wrong field.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfParticipantOneId: Int = getColumnIndexOrThrow(_stmt, "participant_one_id")
        val _columnIndexOfParticipantOneName: Int = getColumnIndexOrThrow(_stmt, "participant_one_name")
        val _columnIndexOfParticipantOneAvatar: Int = getColumnIndexOrThrow(_stmt,
            "participant_one_avatar")
        val _columnIndexOfParticipantOneCoach: Int = getColumnIndexOrThrow(_stmt,
            "participant_one_coach")
        val _columnIndexOfParticipantTwoId: Int = getColumnIndexOrThrow(_stmt, "participant_two_id")
        val _columnIndexOfParticipantTwoName: Int = getColumnIndexOrThrow(_stmt, "participant_two_name")
        val _columnIndexOfParticipantTwoAvatar: Int = getColumnIndexOrThrow(_stmt,
            "participant_two_avatar")
        val _columnIndexOfParticipantTwoCoach: Int = getColumnIndexOrThrow(_stmt,
            "participant_two_coach")
        val _columnIndexOfLastPreview: Int = getColumnIndexOrThrow(_stmt, "last_preview")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfUnreadForOne: Int = getColumnIndexOrThrow(_stmt, "unread_for_one")
        val _columnIndexOfUnreadForTwo: Int = getColumnIndexOrThrow(_stmt, "unread_for_two")
        val _result: MutableList<ConversationEntity> = mutableListOf()
        // Each step yields one row; no matching rows produces an empty list, never null.
        while (_stmt.step()) {
          val _item: ConversationEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpParticipantOneId: String
          _tmpParticipantOneId = _stmt.getText(_columnIndexOfParticipantOneId)
          val _tmpParticipantOneName: String
          _tmpParticipantOneName = _stmt.getText(_columnIndexOfParticipantOneName)
          val _tmpParticipantOneAvatar: String?
          if (_stmt.isNull(_columnIndexOfParticipantOneAvatar)) {
            _tmpParticipantOneAvatar = null
          } else {
            _tmpParticipantOneAvatar = _stmt.getText(_columnIndexOfParticipantOneAvatar)
          }
          val _tmpParticipantOneCoach: Boolean
          val _tmp: Int
          // Example: a stored 1 gives _tmp 1 and true; 0 gives false.
          _tmp = _stmt.getLong(_columnIndexOfParticipantOneCoach).toInt()
          _tmpParticipantOneCoach = _tmp != 0
          val _tmpParticipantTwoId: String
          _tmpParticipantTwoId = _stmt.getText(_columnIndexOfParticipantTwoId)
          val _tmpParticipantTwoName: String
          _tmpParticipantTwoName = _stmt.getText(_columnIndexOfParticipantTwoName)
          val _tmpParticipantTwoAvatar: String?
          if (_stmt.isNull(_columnIndexOfParticipantTwoAvatar)) {
            _tmpParticipantTwoAvatar = null
          } else {
            _tmpParticipantTwoAvatar = _stmt.getText(_columnIndexOfParticipantTwoAvatar)
          }
          val _tmpParticipantTwoCoach: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfParticipantTwoCoach).toInt()
          _tmpParticipantTwoCoach = _tmp_1 != 0
          val _tmpLastPreview: String?
          if (_stmt.isNull(_columnIndexOfLastPreview)) {
            _tmpLastPreview = null
          } else {
            _tmpLastPreview = _stmt.getText(_columnIndexOfLastPreview)
          }
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpUnreadForOne: Int
          _tmpUnreadForOne = _stmt.getLong(_columnIndexOfUnreadForOne).toInt()
          val _tmpUnreadForTwo: Int
          _tmpUnreadForTwo = _stmt.getLong(_columnIndexOfUnreadForTwo).toInt()
          _item =
              ConversationEntity(_tmpId,_tmpParticipantOneId,_tmpParticipantOneName,_tmpParticipantOneAvatar,_tmpParticipantOneCoach,_tmpParticipantTwoId,_tmpParticipantTwoName,_tmpParticipantTwoAvatar,_tmpParticipantTwoCoach,_tmpLastPreview,_tmpUpdatedAt,_tmpUnreadForOne,_tmpUnreadForTwo)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed in finally, so a mapping exception does not leak it.
        _stmt.close()
      }
    }
  }

  /**
   * The join filters by membership: an accountId that is neither participant gets an empty list
   * even if the conversation has messages. Messages come oldest first.
   */
  public override fun observeMessages(conversationId: String, accountId: String):
      Flow<List<MessageWithAttachments>> {
    val _sql: String = """
        |
        |        SELECT messages.* FROM messages
        |        INNER JOIN conversations ON conversations.id = messages.conversation_id
        |        WHERE messages.conversation_id = ?
        |          AND (? = conversations.participant_one_id OR ? = conversations.participant_two_id)
        |        ORDER BY messages.created_at ASC
        |    
        """.trimMargin()
    // Runs in a transaction so the message query and the attachment query read one consistent
    // state; attachments are watched too, so adding one re-emits the list.
    return createFlow(db, true, arrayOf(
        "message_attachments",
        "messages",
        "conversations"
    )) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Position 1 is the conversation, positions 2 and 3 carry the same accountId for the
        // participant OR.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, conversationId)
        _argIndex = 2
        _stmt.bindText(_argIndex, accountId)
        _argIndex = 3
        _stmt.bindText(_argIndex, accountId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfConversationId: Int = getColumnIndexOrThrow(_stmt, "conversation_id")
        val _columnIndexOfSenderAccountId: Int = getColumnIndexOrThrow(_stmt, "sender_account_id")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfDelivery: Int = getColumnIndexOrThrow(_stmt, "delivery")
        val _collectionAttachments: ArrayMap<String, MutableList<MessageAttachmentEntity>> =
            ArrayMap()
        // First pass only collects message ids, giving each an empty list; containsKey keeps an
        // existing list if an id repeats.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          if (!_collectionAttachments.containsKey(_tmpKey)) {
            _collectionAttachments.put(_tmpKey, mutableListOf())
          }
        }
        // Rewinds the statement so the second loop reads the same rows again; the bound arguments
        // stay in place for the re-run.
        _stmt.reset()
        // Fills every list in the map before any MessageWithAttachments is built.
        fetchMessageAttachments(_connection, _collectionAttachments)
        val _result: MutableList<MessageWithAttachments> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageWithAttachments
          val _tmpMessage: MessageEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpConversationId: String
          _tmpConversationId = _stmt.getText(_columnIndexOfConversationId)
          val _tmpSenderAccountId: String
          _tmpSenderAccountId = _stmt.getText(_columnIndexOfSenderAccountId)
          val _tmpBody: String
          _tmpBody = _stmt.getText(_columnIndexOfBody)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpDelivery: String
          _tmpDelivery = _stmt.getText(_columnIndexOfDelivery)
          _tmpMessage =
              MessageEntity(_tmpId,_tmpConversationId,_tmpSenderAccountId,_tmpBody,_tmpCreatedAt,_tmpDelivery)
          val _tmpAttachmentsCollection: MutableList<MessageAttachmentEntity>
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.getText(_columnIndexOfId)
          // getValue cannot miss here because the first pass put every id read by this loop; a
          // message without attachments gets its empty list.
          _tmpAttachmentsCollection = _collectionAttachments.getValue(_tmpKey_1)
          _item =
              MessageWithAttachments(_tmpMessage,_tmpAttachmentsCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs as a read-only transaction and returns null when no row has this id.
   */
  public override suspend fun conversation(id: String): ConversationEntity? {
    val _sql: String = "SELECT * FROM conversations WHERE id = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfParticipantOneId: Int = getColumnIndexOrThrow(_stmt, "participant_one_id")
        val _columnIndexOfParticipantOneName: Int = getColumnIndexOrThrow(_stmt, "participant_one_name")
        val _columnIndexOfParticipantOneAvatar: Int = getColumnIndexOrThrow(_stmt,
            "participant_one_avatar")
        val _columnIndexOfParticipantOneCoach: Int = getColumnIndexOrThrow(_stmt,
            "participant_one_coach")
        val _columnIndexOfParticipantTwoId: Int = getColumnIndexOrThrow(_stmt, "participant_two_id")
        val _columnIndexOfParticipantTwoName: Int = getColumnIndexOrThrow(_stmt, "participant_two_name")
        val _columnIndexOfParticipantTwoAvatar: Int = getColumnIndexOrThrow(_stmt,
            "participant_two_avatar")
        val _columnIndexOfParticipantTwoCoach: Int = getColumnIndexOrThrow(_stmt,
            "participant_two_coach")
        val _columnIndexOfLastPreview: Int = getColumnIndexOrThrow(_stmt, "last_preview")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfUnreadForOne: Int = getColumnIndexOrThrow(_stmt, "unread_for_one")
        val _columnIndexOfUnreadForTwo: Int = getColumnIndexOrThrow(_stmt, "unread_for_two")
        val _result: ConversationEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpParticipantOneId: String
          _tmpParticipantOneId = _stmt.getText(_columnIndexOfParticipantOneId)
          val _tmpParticipantOneName: String
          _tmpParticipantOneName = _stmt.getText(_columnIndexOfParticipantOneName)
          val _tmpParticipantOneAvatar: String?
          if (_stmt.isNull(_columnIndexOfParticipantOneAvatar)) {
            _tmpParticipantOneAvatar = null
          } else {
            _tmpParticipantOneAvatar = _stmt.getText(_columnIndexOfParticipantOneAvatar)
          }
          val _tmpParticipantOneCoach: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfParticipantOneCoach).toInt()
          _tmpParticipantOneCoach = _tmp != 0
          val _tmpParticipantTwoId: String
          _tmpParticipantTwoId = _stmt.getText(_columnIndexOfParticipantTwoId)
          val _tmpParticipantTwoName: String
          _tmpParticipantTwoName = _stmt.getText(_columnIndexOfParticipantTwoName)
          val _tmpParticipantTwoAvatar: String?
          if (_stmt.isNull(_columnIndexOfParticipantTwoAvatar)) {
            _tmpParticipantTwoAvatar = null
          } else {
            _tmpParticipantTwoAvatar = _stmt.getText(_columnIndexOfParticipantTwoAvatar)
          }
          val _tmpParticipantTwoCoach: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfParticipantTwoCoach).toInt()
          _tmpParticipantTwoCoach = _tmp_1 != 0
          val _tmpLastPreview: String?
          if (_stmt.isNull(_columnIndexOfLastPreview)) {
            _tmpLastPreview = null
          } else {
            _tmpLastPreview = _stmt.getText(_columnIndexOfLastPreview)
          }
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpUnreadForOne: Int
          _tmpUnreadForOne = _stmt.getLong(_columnIndexOfUnreadForOne).toInt()
          val _tmpUnreadForTwo: Int
          _tmpUnreadForTwo = _stmt.getLong(_columnIndexOfUnreadForTwo).toInt()
          _result =
              ConversationEntity(_tmpId,_tmpParticipantOneId,_tmpParticipantOneName,_tmpParticipantOneAvatar,_tmpParticipantOneCoach,_tmpParticipantTwoId,_tmpParticipantTwoName,_tmpParticipantTwoAvatar,_tmpParticipantTwoCoach,_tmpLastPreview,_tmpUpdatedAt,_tmpUnreadForOne,_tmpUnreadForTwo)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Appends to each list in _map the attachment rows whose message_id equals that list's key; the
   * caller owns the map and sees the results in place.
   */
  private fun fetchMessageAttachments(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<MessageAttachmentEntity>>) {
    // An empty map needs no query, and skipping it avoids building an IN clause with no
    // placeholders.
    if (_map.isEmpty()) return
    // Large key sets are fetched in chunks to stay within SQLite's bind variable limit
    if (_map.size > 999) {
      // More than 999 keys are split by recursiveFetchArrayMap into smaller maps, and each one is
      // fetched by a recursive call that stays under the limit.
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        fetchMessageAttachments(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`message_id`,`type`,`local_uri`,`title`,`subtitle`,`duration_millis`,`reference_id` FROM `message_attachments` WHERE `message_id` IN (")
    val _inputSize: Int = _map.size
    // Adds one placeholder per key; for 3 keys the clause becomes IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound from position 1 in map iteration order, one per placeholder, so the argument
    // count always equals the placeholder count.
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // If the result has no message_id column the method returns with every list left as it was.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "message_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed positions are valid because the SELECT names its eight columns explicitly in this
      // order.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfMessageId: Int = 1
      val _columnIndexOfType: Int = 2
      val _columnIndexOfLocalUri: Int = 3
      val _columnIndexOfTitle: Int = 4
      val _columnIndexOfSubtitle: Int = 5
      val _columnIndexOfDurationMillis: Int = 6
      val _columnIndexOfReferenceId: Int = 7
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // A row whose message_id is not a key in this map is skipped.
        val _tmpRelation: MutableList<MessageAttachmentEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: MessageAttachmentEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpMessageId: String
          _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpLocalUri: String?
          if (_stmt.isNull(_columnIndexOfLocalUri)) {
            _tmpLocalUri = null
          } else {
            _tmpLocalUri = _stmt.getText(_columnIndexOfLocalUri)
          }
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpSubtitle: String?
          if (_stmt.isNull(_columnIndexOfSubtitle)) {
            _tmpSubtitle = null
          } else {
            _tmpSubtitle = _stmt.getText(_columnIndexOfSubtitle)
          }
          val _tmpDurationMillis: Long?
          if (_stmt.isNull(_columnIndexOfDurationMillis)) {
            _tmpDurationMillis = null
          } else {
            _tmpDurationMillis = _stmt.getLong(_columnIndexOfDurationMillis)
          }
          val _tmpReferenceId: String?
          if (_stmt.isNull(_columnIndexOfReferenceId)) {
            _tmpReferenceId = null
          } else {
            _tmpReferenceId = _stmt.getText(_columnIndexOfReferenceId)
          }
          _item_1 =
              MessageAttachmentEntity(_tmpId,_tmpMessageId,_tmpType,_tmpLocalUri,_tmpTitle,_tmpSubtitle,_tmpDurationMillis,_tmpReferenceId)
          // Attachments are appended in the order SQLite returns the rows, since the query has no
          // ORDER BY.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Every column maps to a String, Long, Int or Boolean without a custom converter, so the list
     * is empty.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
