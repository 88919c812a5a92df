/*
 * Resolves host names with the system resolver and passes on only the IPv4 addresses, in the order
 * the system returned them.
 */
package com.teldania.model.api

import java.net.Inet4Address
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.ArrayList

import okhttp3.Dns

/**
 * Dns selector: use only ipv4 address
 */
class DnsSelector : Dns {
    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        val addresses = Dns.SYSTEM.lookup(hostname)
        val result = ArrayList<InetAddress>()
        for (address in addresses) {
            if (address is Inet4Address) {
                result.add(address)
            }
        }
        // Empty if the host resolves only to IPv6 addresses.
        return result
    }
}
