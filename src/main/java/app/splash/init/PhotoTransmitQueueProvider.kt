package app.splash.init

/**
 * PhotoTransmitQueue's provider: the one TransmitImpl, as ConfigHolderProvider gives it for
 * TransmitTaskQueue.
 */
internal typealias PhotoTransmitQueueProvider = ConfigHolderProvider
