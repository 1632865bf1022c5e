/*
 * A value object that pairs a key with a CommandValue. Equality, hashing and the text form all use
 * both fields.
 */
package unnamed;

public final class SetCommand implements Command {
    public final String key;
    public final CommandValue value;

    public SetCommand(String key, CommandValue value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetCommand)) {
            return false;
        }
        SetCommand setCommand = (SetCommand) obj;
        return this.key.equals(setCommand.key) && this.value.equals(setCommand.value);
    }

    @Override
    public final int hashCode() {
        // The key's hash times 31 plus the value's hash. This stays consistent with equals, so
        // equal commands hash the same.
        return this.value.hashCode() + (this.key.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Set(key=" + this.key + ", value=" + this.value + ")";
    }
}
