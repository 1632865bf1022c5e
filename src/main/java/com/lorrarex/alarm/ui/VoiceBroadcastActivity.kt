package com.lorrarex.alarm.ui

import androidx.appcompat.app.AppCompatActivity

/** Screen of another area, declared so the editor can open it; that area fills it in. */
class VoiceBroadcastActivity : AppCompatActivity()
