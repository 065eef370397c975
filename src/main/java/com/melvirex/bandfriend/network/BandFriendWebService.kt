package com.melvirex.bandfriend.network

/**
 * Holds the shared web service client.
 */
open class BandFriendWebService {
    /**
     * One client instance is shared by every service defaulting to it.
     */
    companion object {
        val webService = TBJSONWebServiceClient(System.getProperty("bandfriend.serviceUrl", "https://service.example/webservice/public/api/v1/jsonrpc.php"))
    }
}
