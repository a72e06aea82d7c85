package view;

public class Hello {
    public String hello() {
        return "hello";
    }
}
