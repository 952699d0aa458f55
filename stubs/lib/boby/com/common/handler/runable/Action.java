// Stand-in for boby.com.common.handler.runable.Action (the boby common library's callback).
package boby.com.common.handler.runable;

public interface Action {
    void call();
}
