package app.claims

/**
 * Retrofit service for the call-center claims. fetchClaims does not query it yet, so it declares
 * no endpoint.
 */
interface ClaimsApi
