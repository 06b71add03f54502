package com.zalrofen.services.ui.listeners

/** Handed by the adapters to the rows they build. */
interface AdapterClickListener
