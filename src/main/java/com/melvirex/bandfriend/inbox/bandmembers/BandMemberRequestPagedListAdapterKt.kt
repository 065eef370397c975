package com.melvirex.bandfriend.inbox.bandmembers
