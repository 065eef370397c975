package com.melvirex.bandfriend.controller
