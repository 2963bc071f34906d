// Stand-in for the Brother print SDK's PrinterDriverGenerator: the SDK is not served, and a printer is a device.
package com.brother.sdk.lmprinter;

public class PrinterDriverGenerator {
    public static PrinterDriverGenerateResult openChannel(Channel channel) {
        for (StandInPrinter printer : StandInPrinter.IN_REACH) {
            if (printer.bluetooth == channel.bluetooth && printer.address.equals(channel.getChannelInfo())) {
                return new PrinterDriverGenerateResult(new PrinterDriver(printer),
                        new OpenChannelError(OpenChannelError.ErrorCode.NoError));
            }
        }
        return new PrinterDriverGenerateResult(null, new OpenChannelError(OpenChannelError.ErrorCode.OpenStreamFailure));
    }
}
