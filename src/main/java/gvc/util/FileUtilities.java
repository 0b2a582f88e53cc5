package gvc.util;

public class FileUtilities {
}
