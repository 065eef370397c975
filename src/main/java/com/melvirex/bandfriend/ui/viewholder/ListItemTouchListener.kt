package com.melvirex.bandfriend.ui.viewholder
