// Stand-in for MVVMHabit's Messenger (me.goldze.mvvmhabit 3.1.x): receivers register an action under a
// token; sendNoMsg(token) runs every action registered under it.
package me.goldze.mvvmhabit.bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.goldze.mvvmhabit.binding.command.BindingAction;

public class Messenger {
    private static final Messenger defaultInstance = new Messenger();

    private final List<Receiver> receivers = new CopyOnWriteArrayList<>();

    public static Messenger getDefault() {
        return defaultInstance;
    }

    public void register(Object recipient, Object token, BindingAction action) {
        // Holds recipient and action strongly until unregister, whereas MVVMHabit's Messenger
        // keeps weak actions that lapse once the recipient is collected.
        receivers.add(new Receiver(recipient, token, action));
    }

    public void sendNoMsg(Object token) {
        for (Receiver receiver : receivers) {
            if (token.equals(receiver.token)) {
                receiver.action.call();
            }
        }
    }

    /** Drops everything the recipient registered. */
    public void unregister(Object recipient) {
        for (Receiver receiver : receivers) {
            if (receiver.recipient == recipient) {
                receivers.remove(receiver);
            }
        }
    }

    private static final class Receiver {
        final Object recipient;
        final Object token;
        final BindingAction action;

        Receiver(Object recipient, Object token, BindingAction action) {
            this.recipient = recipient;
            this.token = token;
            this.action = action;
        }
    }
}
