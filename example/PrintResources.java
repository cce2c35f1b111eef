import com.ixtatec.io.OffsetLimitInputStream;
import java.io.InputStream;

// Prints each resource named on the command line, opened with openResource, or says it is not found.
public class PrintResources {
    public static void main(String[] args) throws Exception {
        for (String name : args) {
            InputStream in = OffsetLimitInputStream.openResource(OffsetLimitInputStream.class, name);
            if (in == null) {
                System.out.println(name.concat(": not found"));
                continue;
            }
            StringBuffer text = new StringBuffer();
            for (int b = in.read(); b != -1; b = in.read()) {
                text.append((char) b);
            }
            in.close();
            System.out.println(name.concat(": ").concat(text.toString()));
        }
    }
}
