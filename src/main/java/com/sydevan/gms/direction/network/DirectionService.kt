package com.sydevan.gms.direction.network

/** The service that gives driving directions between two points (held by DirectionServiceHolder). */
interface DirectionService
